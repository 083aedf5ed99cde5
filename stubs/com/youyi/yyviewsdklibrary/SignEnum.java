// Stand-in for the maker's view library: the signing keys its signature check knows.
package com.youyi.yyviewsdklibrary;

public enum SignEnum {
    alvenor
}
