package com.umeng.socialize.shareboard;

/** Stand-in for the Umeng share library (a social share service, not had here): a platform of the share board. */
public class SnsPlatform {
}
