package com.caldanor.huhehaote.main.user.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's business items (办件) from getBusinessIndexByUser / getStayEvaluatonlist: state 1 with
 * data rows, or state 0 with a message.
 */
public class MyBusiness {
    private int state;
    private String message;
    private List<DataBean> data;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /** One business item; Serializable because it is passed to the next screen as an extra. */
    public static class DataBean implements Serializable {
        private String SBLSH;
        private String SBXMMC;
        private String SBSJCHAR;
        private String SJDW;
        private String SJDWDM;
        private String SQRMC;
        private String SXBM;
        private String SXID;
        private String SXMC;
        private String STATE;

        public String getSBLSH() {
            return SBLSH;
        }

        public void setSBLSH(String SBLSH) {
            this.SBLSH = SBLSH;
        }

        public String getSBXMMC() {
            return SBXMMC;
        }

        public void setSBXMMC(String SBXMMC) {
            this.SBXMMC = SBXMMC;
        }

        public String getSBSJCHAR() {
            return SBSJCHAR;
        }

        public void setSBSJCHAR(String SBSJCHAR) {
            this.SBSJCHAR = SBSJCHAR;
        }

        public String getSJDW() {
            return SJDW;
        }

        public void setSJDW(String SJDW) {
            this.SJDW = SJDW;
        }

        public String getSJDWDM() {
            return SJDWDM;
        }

        public void setSJDWDM(String SJDWDM) {
            this.SJDWDM = SJDWDM;
        }

        public String getSQRMC() {
            return SQRMC;
        }

        public void setSQRMC(String SQRMC) {
            this.SQRMC = SQRMC;
        }

        public String getSXBM() {
            return SXBM;
        }

        public void setSXBM(String SXBM) {
            this.SXBM = SXBM;
        }

        public String getSXID() {
            return SXID;
        }

        public void setSXID(String SXID) {
            this.SXID = SXID;
        }

        public String getSXMC() {
            return SXMC;
        }

        public void setSXMC(String SXMC) {
            this.SXMC = SXMC;
        }

        public String getSTATE() {
            return STATE;
        }

        public void setSTATE(String STATE) {
            this.STATE = STATE;
        }
    }
}
