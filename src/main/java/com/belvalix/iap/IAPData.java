package com.belvalix.iap;

/**
 * 购买数据: handed to the worker by the caller.
 */
public class IAPData {
}
