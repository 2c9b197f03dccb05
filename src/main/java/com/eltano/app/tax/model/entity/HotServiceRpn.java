/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.eltano.app.tax.model.entity;

public class HotServiceRpn {
}
