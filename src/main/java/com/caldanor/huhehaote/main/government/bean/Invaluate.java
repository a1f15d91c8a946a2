/*
 * Declares an empty class with no fields or methods; only the implicit no-argument constructor
 * exists.
 */
package com.caldanor.huhehaote.main.government.bean;

public class Invaluate {
}
