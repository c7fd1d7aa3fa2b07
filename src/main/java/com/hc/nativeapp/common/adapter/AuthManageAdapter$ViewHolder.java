/*
 * An empty holder type with no fields or members.
 */
package com.hc.nativeapp.common.adapter;

class AuthManageAdapter$ViewHolder {}
