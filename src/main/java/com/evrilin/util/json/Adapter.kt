/*
 * Joins Writer and Reader so one object both serializes and parses T.
 */
package com.evrilin.util.json

interface Adapter<T> : Writer<T>, Reader<T>
