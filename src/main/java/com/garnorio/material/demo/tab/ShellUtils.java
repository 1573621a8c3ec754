package com.garnorio.material.demo.tab;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * Runs commands in a shell, as root through su when asked.
 */
public class ShellUtils {

	/** The shell a root command runs in. */
	public static String[] rootShell = {"su"};
	/** The shell for a command that needs no root. */
	public static String[] userShell = {"sh"};

	public static class CommandResult {
		/** The shell's exit code, 0 on success; -1 when the shell could not run. */
		public int result;
		public String successMsg;
		public String errorMsg;

		public CommandResult(int result, String successMsg, String errorMsg) {
			this.result = result;
			this.successMsg = successMsg;
			this.errorMsg = errorMsg;
		}
	}

	/**
	 * True when su runs a command and exits with 0.
	 */
	public static boolean checkRootPermission() {
		return execCommand(Collections.singletonList("echo root"), true, false).result == 0;
	}

	/**
	 * Writes each command on its own line to one shell, then "exit", and waits for it. With
	 * isNeedResultMsg the shell's output and error text come back in the result.
	 */
	public static CommandResult execCommand(List<String> commands, boolean isRoot, boolean isNeedResultMsg) {
		Process process = null;
		try {
			process = Runtime.getRuntime().exec(isRoot ? rootShell : userShell);
			DataOutputStream os = new DataOutputStream(process.getOutputStream());
			for (String command : commands) {
				if (command != null) {
					os.write(command.getBytes());
					os.writeBytes("\n");
				}
			}
			os.writeBytes("exit\n");
			os.flush();
			os.close();
			String successMsg = readAll(process.getInputStream());
			String errorMsg = readAll(process.getErrorStream());
			int result = process.waitFor();
			return isNeedResultMsg ? new CommandResult(result, successMsg, errorMsg)
					: new CommandResult(result, null, null);
		} catch (IOException e) {
			return new CommandResult(-1, null, e.getMessage());
		} catch (InterruptedException e) {
			return new CommandResult(-1, null, e.getMessage());
		} finally {
			if (process != null) {
				process.destroy();
			}
		}
	}

	private static String readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toString();
	}
}
