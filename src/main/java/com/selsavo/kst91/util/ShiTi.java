/*
 * Empty serializable type that holds only a fixed serialVersionUID.
 */
package com.selsavo.kst91.util;

import java.io.Serializable;

/**
 * 试题
 */
public class ShiTi implements Serializable {

	private static final long serialVersionUID = 1L;
}
