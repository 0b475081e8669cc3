package com.ralderix.tiantian.model.bean;

import java.util.List;

/**
 * 社保登录方式: one way of logging in to a city's social-security site. value is sent as login_type,
 * and fields lists the inputs the way asks for.
 */
public class SocialSecurityEntity {
    /**
     * label is only shown to the user. value is what is submitted.
     */
    private String label;
    private String value;
    private List<FieldsBean> fields;

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public List<FieldsBean> getFields() {
        return fields;
    }

    /**
     * One input: type is "text" or "password", label is shown, and name is the parameter key the
     * input is submitted under.
     */
    public static class FieldsBean {
        /**
         * Only "text" and "password" are expected here.
         */
        private String type;
        private String label;
        private String name;

        public String getType() {
            return type;
        }

        public String getLabel() {
            return label;
        }

        /**
         * The key that the input's text is submitted under, so it has to match what the login
         * expects.
         */
        public String getName() {
            return name;
        }
    }
}
