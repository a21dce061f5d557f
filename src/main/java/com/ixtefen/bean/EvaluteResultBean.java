/*
 * Result of a free rating draw: the times used and the prize.
 */
package com.ixtefen.bean;

/**
 * 免费评分抽奖结果
 * 
 */
public class EvaluteResultBean extends BaseBean {

	public String	times;
	public String	prize;

}
