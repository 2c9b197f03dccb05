package com.eltano.app.tax.model.entity;

import java.io.Serializable;

/**
更多业务菜单实体
 */
public class MoreMenuRpn implements Serializable {
}
