/*
 * Adds to User one nested holder for token strings, an ops type, a user id and a user signature;
 * both classes are plain getter/setter beans with no logic.
 */
package com.pridatra.app.entity;

public class LoginInfo extends User {

    /**
     * Null until setTokenBean is called, so callers must check it before reading any token.
     */
    private TokenBeanBean tokenBean;

    public TokenBeanBean getTokenBean() {
        return tokenBean;
    }

    public void setTokenBean(TokenBeanBean tokenBean) {
        this.tokenBean = tokenBean;
    }

    /**
     * Static nested, so it can be created and filled without a LoginInfo instance.
     */
    public static class TokenBeanBean {

        private String imToken;
        private String opsType;
        private String token;
        /**
         * Kept as an int, separate from anything inherited from User; nothing here keeps the two
         * in step.
         */
        private int userId;
        private String userSig;

        public String getImToken() {
            return imToken;
        }

        public String getOpsType() {
            return opsType;
        }

        public String getToken() {
            return token;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserSig() {
            return userSig;
        }

        public void setImToken(String imToken) {
            this.imToken = imToken;
        }

        public void setOpsType(String opsType) {
            this.opsType = opsType;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setUserSig(String userSig) {
            this.userSig = userSig;
        }
    }
}
