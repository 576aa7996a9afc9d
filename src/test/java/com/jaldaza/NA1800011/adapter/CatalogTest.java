/*
 * Exercises the middle level of the catalog through CatalogMiddleAdapter. Rows built by row() are
 * headings with class_type 1 and link rows with class_type 2, paired by type_id. Taps are recorded
 * in the selected values of the CatalogViewModel. fillCatalog launches the main screen, waits
 * until the catalog database holds three ドリンク items and returns how many catalog/getAll requests
 * were seen. The last test runs CatalogService again and checks that the database follows the
 * server's changed list.
 */
package com.jaldaza.NA1800011.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.jaldaza.NA1800011.AppTest;
import com.jaldaza.NA1800011.activity.CatalogLowActivity;
import com.jaldaza.NA1800011.activity.MainActivity;
import com.jaldaza.NA1800011.db.database.CatalogDatabaseSingleton;
import com.jaldaza.NA1800011.model.ClassJudgement;
import com.jaldaza.NA1800011.service.CatalogService;
import com.jaldaza.NA1800011.viewmodel.CatalogViewModel;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class CatalogTest extends AppTest {

    /**
     * The same model object from getInstance is kept for the whole class. middleList sets the
     * catalog type to 3 and the selected type id to 0 before each list, so earlier taps don't leak
     * into it.
     */
    private final CatalogViewModel model = CatalogViewModel.getInstance();

    private ClassJudgement row(int classType, int typeId, String title, String... links) {
        ClassJudgement row = new ClassJudgement();
        row.class_type = classType;
        row.type_id = typeId;
        row.title = title;
        row.linkArrayList = new ArrayList<>(Arrays.asList(links));
        return row;
    }

    private RecyclerView middleList(Host host, ArrayList<ClassJudgement> rows, int categoryClass) {
        model.getCatalogType().setValue(3);
        model.setSelectedTypeId(0);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new CatalogMiddleAdapter(host, rows, model, false, categoryClass));
        host.setContentView(list);
        return list;
    }

    private int fillCatalog() {
        MainActivity main = launch(MainActivity.class, intent(MainActivity.class));
        await(() -> CatalogDatabaseSingleton.getInstance(main).getItems("ドリンク").size() == 3);
        return (int) sent("catalog/getAll");
    }

    @Test
    public void headingTapsOpenCloseAndMoveTheLinks() {
        ArrayList<ClassJudgement> rows = new ArrayList<>(Arrays.asList(row(1, 2, "ドリンク"), row(2, 2, null, "コーヒー", "紅茶"),
                row(1, 3, "フード"), row(2, 3, null, "ケーキ")));
        RecyclerView list = middleList(host(), rows, 3);
        // Tapping a heading opens the link row after it and records the heading title as
        // selected2. A second tap closes it and sets selected2 to the empty string, not null.
        row(list, 0).performClick();
        assertTrue(rows.get(1).isExpand);
        assertEquals("ドリンク", model.getSelected2().getValue());
        assertTrue(texts(row(list, 1)).contains("紅茶"));

        row(list, 0).performClick();
        assertFalse(rows.get(1).isExpand);
        assertEquals("", model.getSelected2().getValue());

        // With ドリンク open again, tapping フード closes the drink links and opens its own. Only one
        // group is left expanded.
        row(list, 0).performClick();
        row(list, 2).performClick();
        assertFalse(rows.get(1).isExpand);
        assertTrue(rows.get(3).isExpand);
        assertEquals("フード", model.getSelected2().getValue());
    }

    @Test
    public void allRowOpensCatalogLowWithTheItemsUnderIt() {
        fillCatalog();
        Host host = host();
        model.getSelected1().setValue("ドリンク");
        model.setSelected3("");
        ClassJudgement counted = row(1, 2, "コーヒー");
        counted.items_num = 5;
        RecyclerView list = middleList(host, new ArrayList<>(Arrays.asList(row(1, 1, "すべて"), counted)), 4);
        // The all row, bound to a holder that showed another heading's count, shows no count.
        CatalogMiddleAdapter adapter = (CatalogMiddleAdapter) list.getAdapter();
        CatalogMiddleAdapter.ViewHolder holder = adapter.onCreateViewHolder(list, 1);
        adapter.onBindViewHolder(holder, 1);
        adapter.onBindViewHolder(holder, 0);
        assertFalse(texts(holder.itemView).contains("(5)"));
        row(list, 0).performClick();
        // The all row's selected2 joins the chosen top category and the row title: ドリンク + すべて
        // gives ドリンクすべて.
        assertEquals("ドリンクすべて", model.getSelected2().getValue());
        Intent intent = awaitStarted(host);
        ListView items = launch(CatalogLowActivity.class, intent).findViewById(com.jaldaza.NA1800011.R.id.items);
        assertEquals(3, items.getAdapter().getCount());
        assertEquals("アールグレイ", items.getAdapter().getItem(2));
    }

    @Test
    public void catalogServiceFillsTheDatabaseAndReplacesOnRerun() throws Exception {
        // The first fill makes exactly one catalog/getAll request. Removing one server item and
        // rerunning CatalogService must leave two drinks, so the database contents are replaced,
        // not added to.
        assertEquals(1, fillCatalog());
        backend.data.getJSONObject("catalog").getJSONArray("items").remove(0);
        Host host = host();
        WorkManager.getInstance(host).enqueue(OneTimeWorkRequest.from(CatalogService.class));
        await(() -> CatalogDatabaseSingleton.getInstance(host).getItems("ドリンク").size() == 2);
        assertEquals(Arrays.asList("ショートケーキ"), CatalogDatabaseSingleton.getInstance(host).getItems("フード"));
    }
}
