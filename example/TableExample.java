/*
 * Reads the file named by the first argument, parses it as a table, and prints its record count
 * and then its text form.
 */
import java.nio.file.Files;
import java.nio.file.Paths;

import org.norbevik.core.table.Table;

public class TableExample {
	public static void main(String[] args) throws Exception {
		Table table = Table.parse(Files.readAllBytes(Paths.get(args[0])));
		System.out.println("records: " + table.getRecordCount());
		System.out.println(table);
	}
}
