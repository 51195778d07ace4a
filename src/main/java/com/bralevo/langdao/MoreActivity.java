package com.bralevo.langdao;

import com.bralevo.langdao.base.BaseActivity;

/** 此屏的内容不在这份代码里: 只打开, 以标题显示名字 */
public class MoreActivity extends BaseActivity {
}
