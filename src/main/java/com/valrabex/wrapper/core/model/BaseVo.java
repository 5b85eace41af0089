/*
 * Empty serializable base for the data objects that responses are parsed into.
 */
package com.valrabex.wrapper.core.model;

import java.io.Serializable;

/**
 * 接口返回数据的基类
 */
public class BaseVo implements Serializable {

    private static final long serialVersionUID = 1L;
}
