package com.selsanix.medicine_user.json;

/**
 * 资讯详情返回结果
 */
public class NewsContentJson extends PublicJson {
}
