/*
 * Product kinds used as keys in IAPConfig; only Consumable exists.
 */
package com.belvalix.iap;

public enum IAPProductType {
    Consumable
}
