/*
 * Describes one filter group and the options under it as plain serializable data. Each option is a
 * FilterDataModelList, which can hold its own list_children, so options form a tree of any depth.
 * The group keeps the top level of that tree and a map from keys to lists of strings. String
 * fields start as "" and ints as 0, while both lists and the map stay null until a setter assigns
 * them. The accessors store and return the references they are given without copying.
 */
package net.lanterio.edu.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Java serialization succeeds only if the list and map objects placed in these fields are
 * serializable as well.
 */
public class FilterDataBean implements Serializable {

    String list_id = "";
    String search_type = "";
    String list_name = "";
    String list_value = "";
    List<FilterDataModelList> list_children;
    int list_type = 0;
    int list_add = 0;
    /**
     * Null until setSeleDataList is called, so readers must handle a null map.
     */
    Map<String, List<String>> seleDataList;//选中数据

    public String getList_id() {
        return list_id;
    }

    public void setList_id(String list_id) {
        this.list_id = list_id;
    }

    public String getSearch_type() {
        return search_type;
    }

    public void setSearch_type(String search_type) {
        this.search_type = search_type;
    }

    public String getList_name() {
        return list_name;
    }

    public void setList_name(String list_name) {
        this.list_name = list_name;
    }

    public String getList_value() {
        return list_value;
    }

    public void setList_value(String list_value) {
        this.list_value = list_value;
    }

    public List<FilterDataModelList> getList_children() {
        return list_children;
    }

    public void setList_children(List<FilterDataModelList> list_children) {
        this.list_children = list_children;
    }

    public int getList_type() {
        return list_type;
    }

    public void setList_type(int list_type) {
        this.list_type = list_type;
    }

    public int getList_add() {
        return list_add;
    }

    public void setList_add(int list_add) {
        this.list_add = list_add;
    }

    public Map<String, List<String>> getSeleDataList() {
        return seleDataList;
    }

    public void setSeleDataList(Map<String, List<String>> seleDataList) {
        this.seleDataList = seleDataList;
    }



    /**
     * Because it is static, it can be created and serialized without an outer FilterDataBean. Its
     * list_type is separate from the group's list_type.
     */
    public static class FilterDataModelList implements Serializable {
        String list_id = "";
        String list_name = "";
        String list_value = "";
        /**
         * Children are of this same type, so walking the tree means recursing until list_children
         * is null or empty.
         */
        List<FilterDataModelList> list_children;

        /**
         * These flags are plain ints that default to 0; nothing here limits their values.
         */
        int list_is_vip = 0;
        int list_is_kol_vip = 0;
        int list_type = 0;

        public String getList_id() {
            return list_id;
        }

        public void setList_id(String list_id) {
            this.list_id = list_id;
        }

        public String getList_name() {
            return list_name;
        }

        public void setList_name(String list_name) {
            this.list_name = list_name;
        }

        public String getList_value() {
            return list_value;
        }

        public void setList_value(String list_value) {
            this.list_value = list_value;
        }

        public int getList_is_vip() {
            return list_is_vip;
        }

        public void setList_is_vip(int list_is_vip) {
            this.list_is_vip = list_is_vip;
        }

        public int getList_is_kol_vip() {
            return list_is_kol_vip;
        }

        public void setList_is_kol_vip(int list_is_kol_vip) {
            this.list_is_kol_vip = list_is_kol_vip;
        }

        public int getList_type() {
            return list_type;
        }

        public void setList_type(int list_type) {
            this.list_type = list_type;
        }

        public List<FilterDataModelList> getList_children() {
            return list_children;
        }

        public void setList_children(List<FilterDataModelList> list_children) {
            this.list_children = list_children;
        }
    }
}
