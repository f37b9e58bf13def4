/*
 * Async fills list for list loads and t for string and delete loads, and always sets type.
 */
package tsou.lib.bean;

import java.util.List;

/**
 * The outcome of one load: its type, and the list or single value it brought.
 */
public class AsyncResult<T> {
	public enum ResultType {
		SUCCESS, EMPTY, FAILED, ERROR
	}

	public List<T> list;
	public T t;
	public String msg;
	public ResultType type;
}
