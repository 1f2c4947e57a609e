/*
 * Models the data for rating an order. info holds the order serial and the rider and supplier ids,
 * a rider delivery message, the supplier's name and logo, and two lists of rating labels. Rider
 * labels are two-level, with each category carrying a subset_arr of sub-labels, while supplier
 * labels are flat. The checked flags, changed through setChecked, are the only mutable state.
 */
package com.braneza.newxfxz.order.bean;

import java.util.List;

public class OrderEvaluateBean {
    private InfoBean info;
    public InfoBean getInfo() { return info; }
    public static class InfoBean {
        /**
         * Holds the three ids, order_sn, rider_id and supplier_id, that tie a rating to its order
         * and to the parties being rated.
         */
        private OtherInformationBean other_information;
        private RiderMessageBean rider_message;
        private SupplierMessageBean supplier_message;
        /**
         * Rider categories nest sub-labels and supplier categories do not, so selection is kept at
         * different depths: on SubsetArrBean for riders and on SupplierCategoryBean itself for
         * suppliers.
         */
        private List<RiderCategoryBean> rider_category;
        private List<SupplierCategoryBean> supplier_category;
        public OtherInformationBean getOther_information() { return other_information; }
        public RiderMessageBean getRider_message() { return rider_message; }
        public SupplierMessageBean getSupplier_message() { return supplier_message; }
        public List<RiderCategoryBean> getRider_category() { return rider_category; }
        public List<SupplierCategoryBean> getSupplier_category() { return supplier_category; }
        public static class OtherInformationBean {
            private String order_sn, rider_id, supplier_id;
            public String getOrder_sn() { return order_sn; }
            public String getRider_id() { return rider_id; }
            public String getSupplier_id() { return supplier_id; }
        }
        public static class RiderMessageBean {
            private String song_time, time_str;
            public String getSong_time() { return song_time; }
            public String getTime_str() { return time_str; }
        }
        public static class SupplierMessageBean {
            private String supplier_name, supplier_logo;
            public String getSupplier_name() { return supplier_name; }
            public String getSupplier_logo() { return supplier_logo; }
        }
        public static class RiderCategoryBean {
            /**
             * label_val and evaluation_count are both strings, so a count must be parsed before it
             * can be compared as a number.
             */
            private String category_id, label_val, evaluation_count;
            private List<SubsetArrBean> subset_arr;
            public String getCategory_id() { return category_id; }
            public String getLabel_val() { return label_val; }
            public String getEvaluation_count() { return evaluation_count; }
            public List<SubsetArrBean> getSubset_arr() { return subset_arr; }
            public static class SubsetArrBean {
                private String category_subset_id, label_val, evaluation_count;
                /**
                 * Defaults to false unless the source sets it. RiderCategoryBean has no flag of
                 * its own, so for riders only the sub-labels carry selection.
                 */
                private boolean checked;
                public String getCategory_subset_id() { return category_subset_id; }
                public String getLabel_val() { return label_val; }
                public String getEvaluation_count() { return evaluation_count; }
                public boolean isChecked() { return checked; }
                public void setChecked(boolean checked) { this.checked = checked; }
            }
        }
        public static class SupplierCategoryBean {
            private String category_id, label_val, evaluation_count;
            /**
             * Supplier labels have no sub-list, so this flag marks the label itself; it defaults
             * to false.
             */
            private boolean checked;
            public String getCategory_id() { return category_id; }
            public String getLabel_val() { return label_val; }
            public String getEvaluation_count() { return evaluation_count; }
            public boolean isChecked() { return checked; }
            public void setChecked(boolean checked) { this.checked = checked; }
        }
    }
}
