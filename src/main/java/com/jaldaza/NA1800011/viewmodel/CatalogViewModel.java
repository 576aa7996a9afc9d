/*
 * Keeps the catalog screens' selection as LiveData in one process-wide instance, so every screen
 * that calls getInstance observes and changes the same values.
 */
package com.jaldaza.NA1800011.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The catalog screens' selection, one instance shared by them: the category chosen at each level,
 * the heading (type id) chosen last, and the catalog's type (its number of levels).
 */
public class CatalogViewModel extends ViewModel {

    /**
     * This instance is created directly rather than through a ViewModelProvider, so no owner ever
     * clears it and its values last as long as the process.
     */
    private static final CatalogViewModel INSTANCE = new CatalogViewModel();

    private final MutableLiveData<String> selected1 = new MutableLiveData<>();
    private final MutableLiveData<String> selected2 = new MutableLiveData<>();
    private final MutableLiveData<String> selected3 = new MutableLiveData<>();
    private final MutableLiveData<Integer> selectedTypeId = new MutableLiveData<>();
    private final MutableLiveData<Integer> catalogType = new MutableLiveData<>();

    public static CatalogViewModel getInstance() {
        return INSTANCE;
    }

    /**
     * selected1 and catalogType have no setters, so callers set them through the returned
     * MutableLiveData.
     */
    public MutableLiveData<String> getSelected1() {
        return selected1;
    }

    public MutableLiveData<String> getSelected2() {
        return selected2;
    }

    /**
     * setValue must run on the main thread; from a background thread, call postValue on the
     * LiveData returned by the getter instead.
     */
    public void setSelected2(String selected) {
        selected2.setValue(selected);
    }

    public MutableLiveData<String> getSelected3() {
        return selected3;
    }

    public void setSelected3(String selected) {
        selected3.setValue(selected);
    }

    public MutableLiveData<Integer> getSelectedTypeId() {
        return selectedTypeId;
    }

    public void setSelectedTypeId(int typeId) {
        selectedTypeId.setValue(typeId);
    }

    public MutableLiveData<Integer> getCatalogType() {
        return catalogType;
    }
}
