package com.brarevo.shiyuan.entity;

/**
 * Reply of the update check (not wrapped in BasisEntity); nothing of it is read yet.
 */
public class UpdateEntity {
}
