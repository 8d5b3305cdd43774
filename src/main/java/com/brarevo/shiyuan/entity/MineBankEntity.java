/*
 * One bank record with bank_type and state as ints and every other field a String.
 */
package com.brarevo.shiyuan.entity;

public class MineBankEntity {
    public String bank_id;
    public int bank_type;
    public String bank_name;
    public String bank_name_sub;
    public String bank_user_name;
    public String bank_no;
    public int state;
    public String flag;
    public String card_no;
}
