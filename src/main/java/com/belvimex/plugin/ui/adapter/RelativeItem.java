package com.belvimex.plugin.ui.adapter;

/**
 * 只设置可见性、背景、点击等通用属性的项.
 */
public class RelativeItem extends AdapterItem {
}
