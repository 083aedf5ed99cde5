// Stand-in for the maker's http library: an app-info bean (the app only declares a field of it).
package com.youyi.yyhttplibrary.Bean;

public class AppInfoBean {
}
