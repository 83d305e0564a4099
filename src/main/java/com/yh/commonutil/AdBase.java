package com.yh.commonutil;

/**
 * Base of the ad bridges. UnionAd's members are all static, so this declares none: an instance method here with one
 * of their signatures would clash with them.
 */
public abstract class AdBase {
}
