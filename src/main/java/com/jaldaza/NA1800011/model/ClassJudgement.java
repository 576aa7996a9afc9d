package com.jaldaza.NA1800011.model;

import java.util.ArrayList;

/**
 * A row of the catalog's middle list: class_type 1 a heading, 2 the links of the heading with the
 * same type_id.
 */
public class ClassJudgement {
    /**
     * There is no constructor, so every field is 0, false or null until set.
     */
    public int class_type;
    public String title;
    public String image;
    public int items_num;
    public int type_id;
    /** The names of the heading's categories. */
    public ArrayList<String> linkArrayList;
    public boolean isMargin;
    public boolean isExpand;
}
