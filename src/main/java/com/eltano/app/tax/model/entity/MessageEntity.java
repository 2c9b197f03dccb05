/*
 * Empty Serializable type with no fields or methods, carrying no data.
 */
package com.eltano.app.tax.model.entity;

import java.io.Serializable;

public class MessageEntity implements Serializable {
}
