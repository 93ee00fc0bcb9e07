/*
 * Stand-in for the city picker library of com.lljjcoder, which is not served: the picker's title
 * and its first choice; the wheel's looks are the platform's.
 */
package com.lljjcoder.citywheel;

import android.content.Context;

public class CityConfig {
    public enum CityInfoType {
        BASE
    }

    public enum WheelType {
        PRO_CITY_DIS
    }

    final Context context;
    String title;
    String province;
    String city;
    String district;

    private CityConfig(Context context) {
        this.context = context;
    }

    public static class Builder {
        private final CityConfig config;

        public Builder(Context context) {
            config = new CityConfig(context);
        }

        public Builder title(String title) {
            config.title = title;
            return this;
        }

        public Builder province(String province) {
            config.province = province;
            return this;
        }

        public Builder city(String city) {
            config.city = city;
            return this;
        }

        public Builder district(String district) {
            config.district = district;
            return this;
        }

        /**
         * Each builder method from here down to setCityWheelType ignores its argument in this stub
         * and only returns the builder. Only title, province, city and district are kept. In the
         * library these settings style the wheels: colours, text size, visible item count, cyclic
         * scrolling, padding and the wheel type.
         */
        public Builder titleBackgroundColor(String color) {
            return this;
        }

        public Builder textSize(int size) {
            return this;
        }

        public Builder titleTextColor(String color) {
            return this;
        }

        public Builder textColor(String color) {
            return this;
        }

        public Builder confirTextColor(String color) {
            return this;
        }

        public Builder cancelTextColor(String color) {
            return this;
        }

        public Builder visibleItemsCount(int count) {
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            return this;
        }

        public Builder showBackground(boolean show) {
            return this;
        }

        public Builder itemPadding(int padding) {
            return this;
        }

        public Builder setCityInfoType(CityInfoType type) {
            return this;
        }

        public Builder setCityWheelType(WheelType type) {
            return this;
        }

        public CityConfig build() {
            return config;
        }
    }
}
