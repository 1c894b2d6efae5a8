/*
 * Base request body with the paging pair as strings; callers pass page number and page size
 * through String.valueOf.
 */
package com.jalnoto.trecore.bean;

/**
 * 请求体基类，分页字段由子类继承
 */
public class TCRequestBody {

    private String num;//页码
    private String num_no;//每页条数

    public void setNum(String num) {
        this.num = num;
    }

    public void setNum_no(String num_no) {
        this.num_no = num_no;
    }
}
