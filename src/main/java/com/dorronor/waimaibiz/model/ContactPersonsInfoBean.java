/*
 * Mirrors a nested server reply: the envelope carries error and message, and data wraps items,
 * which hold the service phone, the customer's face image and the courier's id and face. Readers
 * walk getData().getItems(), then getMember() or getStaff(). No level is set by this code and
 * fields default to null, so any level the reply does not fill stays null and each step needs a
 * check.
 */
package com.dorronor.waimaibiz.model;

import java.io.Serializable;

/**
 * Reply naming the people of an order chat: the customer, the courier and the service phone.
 */
public class ContactPersonsInfoBean implements Serializable {
    public String error;
    public String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private ItemsBean items;

        public ItemsBean getItems() {
            return items;
        }

        public static class ItemsBean implements Serializable {
            private String kefu_mobile;
            private MemberBean member;
            private StaffBean staff;

            public String getKefu_mobile() {
                return kefu_mobile;
            }

            public MemberBean getMember() {
                return member;
            }

            public StaffBean getStaff() {
                return staff;
            }

            public static class MemberBean implements Serializable {
                private String face;

                public String getFace() {
                    return face;
                }
            }

            /**
             * The courier carries an id besides the face image, while the customer (MemberBean)
             * has only a face.
             */
            public static class StaffBean implements Serializable {
                private String staff_id;
                private String face;

                public String getStaff_id() {
                    return staff_id;
                }

                public String getFace() {
                    return face;
                }
            }
        }
    }
}
