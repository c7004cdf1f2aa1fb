/*
 * Names three fit modes as plain enum constants, with no fields or methods.
 */
package cn.selvanor.cloud.paxy.widget;

public enum FitMode { 
	NONE,          
	FIT_TO_SCREEN, 
	FIT_IF_BIGGER  
};
