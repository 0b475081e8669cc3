package com.ralderix.tiantian.model.bean;

import java.util.List;

/**
 * 社保/公积金地区 from /api/auth/shebaoGjjAuth/getCityList: a "list" of provinces, each with its
 * cities. Pinyin and first-letter fields serve the local search.
 */
public class RegionEntity {
    /**
     * This stays null when the reply has no "list". getList returns it as it is, not as an empty
     * list.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String province;
        private String provincePinyin;
        private String provinceFirst;
        /**
         * This can be null in the same way as list, so check it before iterating a province's
         * cities.
         */
        private List<CityListBean> cityList;

        public String getProvince() {
            return province;
        }

        public String getProvincePinyin() {
            return provincePinyin;
        }

        public String getProvinceFirst() {
            return provinceFirst;
        }

        public List<CityListBean> getCityList() {
            return cityList;
        }

        /**
         * A city; channel_code is the code the social-security login is opened with.
         */
        public static class CityListBean {
            /**
             * The snake_case names match the keys of the reply. A renamed field would no longer be
             * filled when the reply is parsed.
             */
            private String channel_code;
            private String channel_city;
            private String channel_city_pinyin;
            /**
             * The first letter of the city, kept next to its pinyin for the local search.
             */
            private String channel_city_first;

            public String getChannel_code() {
                return channel_code;
            }

            public String getChannel_city() {
                return channel_city;
            }

            public String getChannel_city_pinyin() {
                return channel_city_pinyin;
            }

            public String getChannel_city_first() {
                return channel_city_first;
            }
        }
    }
}
