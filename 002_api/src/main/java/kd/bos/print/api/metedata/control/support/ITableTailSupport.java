package kd.bos.print.api.metedata.control.support;

/**
 * 表尾支持接口
 */
public interface ITableTailSupport {

	/**
	 * 获取表尾控件ID
	 */
	String getTableTailId();

	/**
	 * 设置表尾控件ID
	 * 
	 * @param tableTailId 表尾控件ID
	 */
	void setTableTailId(String tableTailId);
}
