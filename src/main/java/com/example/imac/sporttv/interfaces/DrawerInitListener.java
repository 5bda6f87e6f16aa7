/*
 * Callback that receives category names and ids as parallel lists, where index i of each list
 * describes one category.
 */
package com.example.imac.sporttv.interfaces;

import java.util.ArrayList;

public interface DrawerInitListener {
    void DrawerInit(ArrayList<String> categories, ArrayList<Integer> categoryID);
}
