// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.LogoPosition): where the map shows the Baidu logo.
package com.baidu.mapapi.map;

public enum LogoPosition {
    logoPostionRightBottom
}
