/*
 * Holds a response made of an error string, a code string, a list of regions and a list of organs.
 * Each region and organ is a nested static bean of plain fields with getters and setters. Nothing
 * here validates, sorts or links entries: a RegionBean's PARENT_CODE and an OrganBean's
 * REGION_CODE are plain text, so any matching of codes across the two lists is left to callers.
 * Both lists stay null until set, and the getters hand back the stored list itself, so changes
 * made through a returned list show up in this object.
 */
package com.caldanor.huhehaote.main.government.bean;

import java.util.List;

public class DepartBean {

    /**
     * Both error and code are kept as raw strings, and no success or failure state is derived from
     * them here.
     */
    private String error;
    private String code;
    /**
     * Neither list has an initializer, so each reads null until its setter runs; callers must
     * check before iterating.
     */
    private List<RegionBean> region;
    private List<OrganBean> organ;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns the stored reference, not a copy, so adding to or clearing the result edits this
     * bean's own list.
     */
    public List<RegionBean> getRegion() {
        return region;
    }

    /**
     * Keeps the caller's list reference as is; passing null makes getRegion return null again.
     */
    public void setRegion(List<RegionBean> region) {
        this.region = region;
    }

    public List<OrganBean> getOrgan() {
        return organ;
    }

    public void setOrgan(List<OrganBean> organ) {
        this.organ = organ;
    }

    /**
     * Static nested class, so a RegionBean can be created and filled without any DepartBean
     * instance.
     */
    public static class RegionBean {

        /**
         * GRADE and TYPE are free text; nothing here restricts them to a fixed set of values.
         */
        private String GRADE;
        private String NAME;
        /**
         * PARENT_CODE is never checked against any other entry's CODE, so this class does not
         * ensure the regions form a tree.
         */
        private String PARENT_CODE;
        private String REMARK;
        /**
         * SORT_ORDER and CHILDS are primitives, so a region whose values were never set reads 0
         * for both rather than null.
         */
        private int SORT_ORDER;
        private int CHILDS;
        private String TYPE;
        private String CODE;

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        public String getGRADE() {
            return GRADE;
        }

        public void setGRADE(String GRADE) {
            this.GRADE = GRADE;
        }

        public String getPARENT_CODE() {
            return PARENT_CODE;
        }

        public void setPARENT_CODE(String PARENT_CODE) {
            this.PARENT_CODE = PARENT_CODE;
        }

        public String getREMARK() {
            return REMARK;
        }

        public void setREMARK(String REMARK) {
            this.REMARK = REMARK;
        }

        public int getSORT_ORDER() {
            return SORT_ORDER;
        }

        public void setSORT_ORDER(int SORT_ORDER) {
            this.SORT_ORDER = SORT_ORDER;
        }

        public int getCHILDS() {
            return CHILDS;
        }

        public void setCHILDS(int CHILDS) {
            this.CHILDS = CHILDS;
        }

        public String getTYPE() {
            return TYPE;
        }

        public void setTYPE(String TYPE) {
            this.TYPE = TYPE;
        }

        public String getCODE() {
            return CODE;
        }

        public void setCODE(String CODE) {
            this.CODE = CODE;
        }
    }

    /**
     * Repeats NAME, CODE, TYPE, CHILDS, SORT_ORDER and PARENT_CODE from RegionBean but shares no
     * supertype with it, so code handling both kinds must treat them separately.
     */
    public static class OrganBean {
        /**
         * The IS_ flag fields are strings, not booleans; this class does not parse them, so each
         * caller decides which text counts as true.
         */
        private String IS_BUSINESS;//是否是办事
        private String LEADER;
        private String ORGAN_LEVEL;
        private String ADDRESS;
        /**
         * CHILDS and SORT_ORDER are int, so an organ whose values were never set reads 0 for each.
         */
        private int CHILDS;
        private String CODE;
        private String NAME;
        private String ICON;
        private String ID;
        private String ORGAN_TYPE;
        private int SORT_ORDER;
        private String IS_MONITOR;
        private String IS_RISK;
        private String EMAIL;
        private String TYPE_NAME;
        /**
         * REGION_NAME and REGION_CODE hold copied text rather than a reference to a RegionBean,
         * and nothing keeps them in step with the region list.
         */
        private String REGION_NAME;
        private String IS_HALL;
        private String REGION_CODE;

        private String ZIP_CODE;//邮政编码
        private String TYPE;
        private String PINYIN;


        private String IS_LAW;//是否是法律事务
        private String PARENT_CODE;//上级机构编码
        private String SHORT_NAME;//机构简称
        private String PAGE_HOME;//首页模板
        private String PHONE;//电话

        public String getIS_BUSINESS() {
            return IS_BUSINESS;
        }

        public void setIS_BUSINESS(String IS_BUSINESS) {
            this.IS_BUSINESS = IS_BUSINESS;
        }

        public String getORGAN_LEVEL() {
            return ORGAN_LEVEL;
        }

        public void setORGAN_LEVEL(String ORGAN_LEVEL) {
            this.ORGAN_LEVEL = ORGAN_LEVEL;
        }

        public String getPARENT_CODE() {
            return PARENT_CODE;
        }

        public void setPARENT_CODE(String PARENT_CODE) {
            this.PARENT_CODE = PARENT_CODE;
        }

        public String getIS_LAW() {
            return IS_LAW;
        }

        public void setIS_LAW(String IS_LAW) {
            this.IS_LAW = IS_LAW;
        }

        public String getSHORT_NAME() {
            return SHORT_NAME;
        }

        public void setSHORT_NAME(String SHORT_NAME) {
            this.SHORT_NAME = SHORT_NAME;
        }

        public String getPAGE_HOME() {
            return PAGE_HOME;
        }

        public void setPAGE_HOME(String PAGE_HOME) {
            this.PAGE_HOME = PAGE_HOME;
        }

        public String getPHONE() {
            return PHONE;
        }

        public void setPHONE(String PHONE) {
            this.PHONE = PHONE;
        }

        public String getICON() {
            return ICON;
        }

        public void setICON(String ICON) {
            this.ICON = ICON;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getORGAN_TYPE() {
            return ORGAN_TYPE;
        }

        public void setORGAN_TYPE(String ORGAN_TYPE) {
            this.ORGAN_TYPE = ORGAN_TYPE;
        }

        public int getSORT_ORDER() {
            return SORT_ORDER;
        }

        public void setSORT_ORDER(int SORT_ORDER) {
            this.SORT_ORDER = SORT_ORDER;
        }

        public String getIS_MONITOR() {
            return IS_MONITOR;
        }

        public void setIS_MONITOR(String IS_MONITOR) {
            this.IS_MONITOR = IS_MONITOR;
        }

        public String getIS_RISK() {
            return IS_RISK;
        }

        public void setIS_RISK(String IS_RISK) {
            this.IS_RISK = IS_RISK;
        }

        public String getEMAIL() {
            return EMAIL;
        }

        public void setEMAIL(String EMAIL) {
            this.EMAIL = EMAIL;
        }

        public int getCHILDS() {
            return CHILDS;
        }

        public void setCHILDS(int CHILDS) {
            this.CHILDS = CHILDS;
        }

        public String getTYPE() {
            return TYPE;
        }

        public void setTYPE(String TYPE) {
            this.TYPE = TYPE;
        }

        public String getCODE() {
            return CODE;
        }

        public void setCODE(String CODE) {
            this.CODE = CODE;
        }

        public String getZIP_CODE() {
            return ZIP_CODE;
        }

        public void setZIP_CODE(String ZIP_CODE) {
            this.ZIP_CODE = ZIP_CODE;
        }

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        public String getADDRESS() {
            return ADDRESS;
        }

        public void setADDRESS(String ADDRESS) {
            this.ADDRESS = ADDRESS;
        }

        public String getPINYIN() {
            return PINYIN;
        }

        public void setPINYIN(String PINYIN) {
            this.PINYIN = PINYIN;
        }

        public String getTYPE_NAME() {
            return TYPE_NAME;
        }

        public void setTYPE_NAME(String TYPE_NAME) {
            this.TYPE_NAME = TYPE_NAME;
        }

        public String getREGION_NAME() {
            return REGION_NAME;
        }

        public void setREGION_NAME(String REGION_NAME) {
            this.REGION_NAME = REGION_NAME;
        }

        public String getIS_HALL() {
            return IS_HALL;
        }

        public void setIS_HALL(String IS_HALL) {
            this.IS_HALL = IS_HALL;
        }

        public String getREGION_CODE() {
            return REGION_CODE;
        }

        public void setREGION_CODE(String REGION_CODE) {
            this.REGION_CODE = REGION_CODE;
        }

        /**
         * LEADER's accessors come last although the field is declared second; the order of
         * accessors has no effect on behavior.
         */
        public String getLEADER() {
            return LEADER;
        }

        public void setLEADER(String LEADER) {
            this.LEADER = LEADER;
        }

    }
}
