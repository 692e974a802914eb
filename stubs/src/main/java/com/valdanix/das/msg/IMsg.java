// Stand-in for the maker's platform class.
package com.valdanix.das.msg;

public interface IMsg {
}
