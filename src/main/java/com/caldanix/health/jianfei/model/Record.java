package com.caldanix.health.jianfei.model;

import java.io.Serializable;

/**
 * 数据记录
 */
public class Record implements Serializable{
    
    /**
     * 组
     */
    public String group;
    /**
     * 键
     */
    public String key;
    
    /**
     * 值
     */
    public String value;
    
    /**
     * 标签
     */
    public String label;
    
    /**
     * 时间戳
     */
    public Long timestamp;
    
    /**
     * 备注
     */
    public String note;

}
