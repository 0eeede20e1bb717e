/*
 * Holds one question-or-method record as four public string fields with no behavior.
 */
package com.telvoro.activity.user.nosmoking;

public class DifficultPartInfo {
	/// 父级QSMID
	public String ParentQSMID;

	/// 问题或方法描述
	public String MethodContent;

	/// 问题热点数
	public String Heat;

	/// 问题或方法的ID
	public String QSMID;
}
