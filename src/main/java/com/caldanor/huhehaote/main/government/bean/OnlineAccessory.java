/*
 * Holds the detail response for one item: the same six envelope values as the list response, plus
 * a single DataBean under data. DataBean groups four parts: one ItemBasicInfoBean of descriptive
 * values, and lists of MaterialsBean, WindowBean and ConditionBean entries. Every class is a plain
 * holder whose getters return exactly what its setters stored. MaterialsBean alone adds three
 * boolean flags, isSelected, isPic and isChange, which start false and change only through their
 * setters.
 */
package com.caldanor.huhehaote.main.government.bean;

import java.util.List;

/**
 * Here data is a single object rather than a list, unlike MyMatterBean. Fields never set stay null
 * or 0.
 */
public class OnlineAccessory {

    /**
     * An int defaulting to 0. Nothing here links it to the sizes of the lists inside data.
     */
    private int total;
    private String message;
    private int zip;
    private String route;
    private int encrypt;
    /**
     * Null until setData is called, so a chain such as getData().getMaterials() on an unfilled
     * bean throws NullPointerException.
     */
    private DataBean data;
    private int state;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getZip() {
        return zip;
    }

    public void setZip(int zip) {
        this.zip = zip;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public int getEncrypt() {
        return encrypt;
    }

    public void setEncrypt(int encrypt) {
        this.encrypt = encrypt;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Each of the four parts is null until it is set, and each is set independently. A caller must
     * check each one separately, because one list may be present while another is null.
     */
    public static class DataBean {

        private ItemBasicInfoBean itemBasicInfo;
        /**
         * Lists are stored and returned by reference. Flipping a flag on a MaterialsBean obtained
         * from getMaterials() therefore changes the entry held here, with no setter call on
         * DataBean.
         */
        private List<MaterialsBean> materials;
        private List<WindowBean> window;
        private List<ConditionBean> condition;

        public ItemBasicInfoBean getItemBasicInfo() {
            return itemBasicInfo;
        }

        public void setItemBasicInfo(ItemBasicInfoBean itemBasicInfo) {
            this.itemBasicInfo = itemBasicInfo;
        }

        public List<MaterialsBean> getMaterials() {
            return materials;
        }

        public void setMaterials(List<MaterialsBean> materials) {
            this.materials = materials;
        }

        public List<WindowBean> getWindow() {
            return window;
        }

        public void setWindow(List<WindowBean> window) {
            this.window = window;
        }

        public List<ConditionBean> getCondition() {
            return condition;
        }

        public void setCondition(List<ConditionBean> condition) {
            this.condition = condition;
        }

        /**
         * AGREE_TIME and LAW_TIME are Strings here, but ints in MyMatterBean.DataBean. Moving a
         * value between the two needs a conversion, for example Integer.parseInt("5") gives 5, and
         * parseInt throws NumberFormatException on null or on text that is not a whole number.
         */
        public static class ItemBasicInfoBean {

            private String TYPE;
            private String FORM_ID;
            private String ORG_NAME;
            private String REGION_NAME;
            private String IS_COLLECTION;
            private String AGENT_NAME;
            private String REGION_CODE;
            private String IS_CHARGE;
            private String AGREE_TIME;
            /**
             * COMPLAIN_PHONE, CONSULT_PHONE and ORG_NAME_ITEM are typed Object, so they accept a
             * value of any type. Check the type with instanceof before casting, because a cast to
             * the wrong type throws ClassCastException, and call toString only after a null check.
             */
            private Object COMPLAIN_PHONE;
            private String LAW_TIME;
            private String ITEM_ID;
            private String SUB_TYPE;
            private String ITEM_NAME;
            private Object CONSULT_PHONE;
            private String FORM_NAME;
            private String ITEM_CODE;
            private Object ORG_NAME_ITEM;
            private String ORG_CODE;

            public String getORG_NAME() {
                return ORG_NAME;
            }

            public void setORG_NAME(String ORG_NAME) {
                this.ORG_NAME = ORG_NAME;
            }

            public String getTYPE() {
                return TYPE;
            }

            public void setTYPE(String TYPE) {
                this.TYPE = TYPE;
            }

            public String getFORM_ID() {
                return FORM_ID;
            }

            public void setFORM_ID(String FORM_ID) {
                this.FORM_ID = FORM_ID;
            }

            public String getAGENT_NAME() {
                return AGENT_NAME;
            }

            public void setAGENT_NAME(String AGENT_NAME) {
                this.AGENT_NAME = AGENT_NAME;
            }

            public String getIS_CHARGE() {
                return IS_CHARGE;
            }

            public void setIS_CHARGE(String IS_CHARGE) {
                this.IS_CHARGE = IS_CHARGE;
            }

            public String getLAW_TIME() {
                return LAW_TIME;
            }

            public void setLAW_TIME(String LAW_TIME) {
                this.LAW_TIME = LAW_TIME;
            }

            public String getITEM_ID() {
                return ITEM_ID;
            }

            public void setITEM_ID(String ITEM_ID) {
                this.ITEM_ID = ITEM_ID;
            }

            public String getSUB_TYPE() {
                return SUB_TYPE;
            }

            public void setSUB_TYPE(String SUB_TYPE) {
                this.SUB_TYPE = SUB_TYPE;
            }

            public String getAGREE_TIME() {
                return AGREE_TIME;
            }

            public void setAGREE_TIME(String AGREE_TIME) {
                this.AGREE_TIME = AGREE_TIME;
            }

            public Object getCOMPLAIN_PHONE() {
                return COMPLAIN_PHONE;
            }

            public void setCOMPLAIN_PHONE(Object COMPLAIN_PHONE) {
                this.COMPLAIN_PHONE = COMPLAIN_PHONE;
            }

            public Object getORG_NAME_ITEM() {
                return ORG_NAME_ITEM;
            }

            public void setORG_NAME_ITEM(Object ORG_NAME_ITEM) {
                this.ORG_NAME_ITEM = ORG_NAME_ITEM;
            }

            public String getIS_COLLECTION() {
                return IS_COLLECTION;
            }

            public void setIS_COLLECTION(String IS_COLLECTION) {
                this.IS_COLLECTION = IS_COLLECTION;
            }

            public String getREGION_NAME() {
                return REGION_NAME;
            }

            public void setREGION_NAME(String REGION_NAME) {
                this.REGION_NAME = REGION_NAME;
            }

            public String getFORM_NAME() {
                return FORM_NAME;
            }

            public void setFORM_NAME(String FORM_NAME) {
                this.FORM_NAME = FORM_NAME;
            }

            public String getITEM_NAME() {
                return ITEM_NAME;
            }

            public void setITEM_NAME(String ITEM_NAME) {
                this.ITEM_NAME = ITEM_NAME;
            }

            public String getITEM_CODE() {
                return ITEM_CODE;
            }

            public void setITEM_CODE(String ITEM_CODE) {
                this.ITEM_CODE = ITEM_CODE;
            }

            public Object getCONSULT_PHONE() {
                return CONSULT_PHONE;
            }

            public void setCONSULT_PHONE(Object CONSULT_PHONE) {
                this.CONSULT_PHONE = CONSULT_PHONE;
            }

            public String getORG_CODE() {
                return ORG_CODE;
            }

            public void setORG_CODE(String ORG_CODE) {
                this.ORG_CODE = ORG_CODE;
            }

            public String getREGION_CODE() {
                return REGION_CODE;
            }

            public void setREGION_CODE(String REGION_CODE) {
                this.REGION_CODE = REGION_CODE;
            }
        }

        /**
         * One entry in the materials list. The upper-case fields hold values as given, and the
         * three boolean fields hold per-entry marks that only this class's setters change.
         */
        public static class MaterialsBean {

            private String MATERIAL_CODE;
            private String NAME;
            private String BUSINESS_TYPE_VALUE;
            /**
             * REMARK is typed Object like the phone fields above, so reading it as text needs a
             * type check first.
             */
            private Object REMARK;
            private String BUSINESS_TYPE;
            private String COPY;
            /**
             * MUST and COPY are text, not boolean or int, so they are read by comparing the stored
             * string.
             */
            private String MUST;
            private String TYPE_VALUE;
            private String FLAG;
            private String TYPE;
            /**
             * Both flags are false at construction. Under JavaBeans naming, the pair
             * isSelected()/setSelected() exposes a property named selected, and isPic()/setPic()
             * exposes pic, rather than names that match the fields.
             */
            private boolean isSelected=false;
            private boolean isPic=false;

            /**
             * These accessors appear before the field they use. Java allows this, and the field
             * initializer still runs during construction, so isChange() returns false until
             * setChange(true) is called.
             */
            public boolean isChange() {
                return isChange;
            }

            public void setChange(boolean change) {
                isChange = change;
            }

            /**
             * Starts false for every new entry. Nothing in this class sets it except setChange.
             */
            private boolean isChange=false;

            public String getMATERIAL_CODE() {
                return MATERIAL_CODE;
            }

            public void setMATERIAL_CODE(String MATERIAL_CODE) {
                this.MATERIAL_CODE = MATERIAL_CODE;
            }

            public String getNAME() {
                return NAME;
            }

            public void setNAME(String NAME) {
                this.NAME = NAME;
            }

            public String getBUSINESS_TYPE_VALUE() {
                return BUSINESS_TYPE_VALUE;
            }

            public void setBUSINESS_TYPE_VALUE(String BUSINESS_TYPE_VALUE) {
                this.BUSINESS_TYPE_VALUE = BUSINESS_TYPE_VALUE;
            }

            public Object getREMARK() {
                return REMARK;
            }

            public void setREMARK(Object REMARK) {
                this.REMARK = REMARK;
            }

            public String getBUSINESS_TYPE() {
                return BUSINESS_TYPE;
            }

            public void setBUSINESS_TYPE(String BUSINESS_TYPE) {
                this.BUSINESS_TYPE = BUSINESS_TYPE;
            }

            public String getCOPY() {
                return COPY;
            }

            public void setCOPY(String COPY) {
                this.COPY = COPY;
            }

            public String getMUST() {
                return MUST;
            }

            public void setMUST(String MUST) {
                this.MUST = MUST;
            }

            public String getTYPE_VALUE() {
                return TYPE_VALUE;
            }

            public void setTYPE_VALUE(String TYPE_VALUE) {
                this.TYPE_VALUE = TYPE_VALUE;
            }

            public String getFLAG() {
                return FLAG;
            }

            public void setFLAG(String FLAG) {
                this.FLAG = FLAG;
            }

            public String getTYPE() {
                return TYPE;
            }

            public void setTYPE(String TYPE) {
                this.TYPE = TYPE;
            }

            public boolean isSelected() {
                return isSelected;
            }

            public void setSelected(boolean selected) {
                isSelected = selected;
            }

            public boolean isPic() {
                return isPic;
            }

            public void setPic(boolean pic) {
                isPic = pic;
            }
        }

        /**
         * One entry in the window list. WINDOW_NAME is typed Object while NAME is a String, so the
         * two need different handling when read.
         */
        public static class WindowBean {

            private String PHONE;
            private String CODE;
            private String NAME;
            private String WINDOW_NUM;
            private String ADDRESS;
            /**
             * Holds a value of any type, so check its type with instanceof before casting.
             */
            private Object WINDOW_NAME;
            private String OFFICE_HOUR;

            public String getPHONE() {
                return PHONE;
            }

            public void setPHONE(String PHONE) {
                this.PHONE = PHONE;
            }

            public String getNAME() {
                return NAME;
            }

            public void setNAME(String NAME) {
                this.NAME = NAME;
            }

            public String getWINDOW_NUM() {
                return WINDOW_NUM;
            }

            public void setWINDOW_NUM(String WINDOW_NUM) {
                this.WINDOW_NUM = WINDOW_NUM;
            }

            public String getADDRESS() {
                return ADDRESS;
            }

            public void setADDRESS(String ADDRESS) {
                this.ADDRESS = ADDRESS;
            }

            public Object getWINDOW_NAME() {
                return WINDOW_NAME;
            }

            public void setWINDOW_NAME(Object WINDOW_NAME) {
                this.WINDOW_NAME = WINDOW_NAME;
            }

            public String getOFFICE_HOUR() {
                return OFFICE_HOUR;
            }

            public void setOFFICE_HOUR(String OFFICE_HOUR) {
                this.OFFICE_HOUR = OFFICE_HOUR;
            }

            /**
             * The CODE accessors come last, out of field order, which has no effect on behaviour.
             */
            public String getCODE() {
                return CODE;
            }

            public void setCODE(String CODE) {
                this.CODE = CODE;
            }
        }

        /**
         * One entry in the condition list, with a name and a code. It does not override equals or
         * hashCode, so two entries with the same CODE remain distinct objects, and duplicates in
         * the list are never merged by this class.
         */
        public static class ConditionBean {

            private String NAME;
            private String CODE;

            public String getNAME() {
                return NAME;
            }

            public void setNAME(String NAME) {
                this.NAME = NAME;
            }

            public String getCODE() {
                return CODE;
            }

            public void setCODE(String CODE) {
                this.CODE = CODE;
            }
        }
    }
}
