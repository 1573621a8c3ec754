/*
 * Holds one shared, mutable list of BoostItem objects for the whole process, reached through
 * getInstance; callers read and change items directly.
 */
package com.melvavio.view;

import com.melvavio.model.BoostItem;

import java.util.ArrayList;
import java.util.List;

public class ResultListHolder {

    private static ResultListHolder instance = new ResultListHolder();



    public List<BoostItem> items = new ArrayList<BoostItem>();

    private ResultListHolder(){

    }

    public static ResultListHolder getInstance(){
        return instance;
    }

}
