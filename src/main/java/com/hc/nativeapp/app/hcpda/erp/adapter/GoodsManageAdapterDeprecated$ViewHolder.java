/*
 * An empty holder type with no fields or behaviour.
 */
package com.hc.nativeapp.app.hcpda.erp.adapter;

class GoodsManageAdapterDeprecated$ViewHolder {}
