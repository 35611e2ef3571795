/*
 * Names the row actions on the add-on group list; only ChangeStatus and Delete go through
 * confirmation.
 */
package com.dorronor.waimaibiz.activity;

enum ProductAddConfigAction {
    Select,
    Edit,
    ChangeStatus,
    Delete,
}
