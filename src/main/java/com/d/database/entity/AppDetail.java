package com.d.database.entity;

/** An app shown in the permission list. */
public class AppDetail {
}
