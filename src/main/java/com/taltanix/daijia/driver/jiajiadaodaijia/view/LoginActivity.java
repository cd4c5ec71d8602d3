package com.taltanix.daijia.driver.jiajiadaodaijia.view;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity {
}
