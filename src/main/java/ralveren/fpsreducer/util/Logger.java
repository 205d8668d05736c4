/*
 * Sends messages to a log4j logger named "fpsreducer" and, on the client when the global config
 * enables it, echoes them into the in-game chat with a coloured level prefix. init must run first,
 * because every level method writes to the logger field that init sets.
 */
package ralveren.fpsreducer.util;

import ralveren.fpsreducer.config.Config;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.TextComponent;

import org.apache.logging.log4j.LogManager;

public class Logger {

	private static Minecraft mc;
	private static boolean clientSide;
	private static org.apache.logging.log4j.Logger logger;

	public static void init(boolean clientFlag) {
		logger = LogManager.getLogger("fpsreducer");
		clientSide = clientFlag;
		if(clientSide) {
			mc = Minecraft.m_91087_();
		}
	}

	/**
	 * Joins the arguments with no separator, so debug("fps=", 30) logs "fps=30"; nothing is logged
	 * while Config.GLOBAL is null or debugLog is off.
	 */
	public static void debug(Object... args) {
		if(Config.GLOBAL == null) {
			return;
		}
		if(Config.GLOBAL.debugLog) {
			StringBuilder mes = new StringBuilder();
			for(Object obj : args) {
				if(obj instanceof String) {
					mes.append(obj);
				} else if(obj instanceof Number) {
					mes.append(String.valueOf(obj));
				} else {
					try {
						mes.append(String.valueOf(obj));
					} catch(Exception e) {
						e.printStackTrace();
					}
				}
			}
			logger.info(mes.toString());
			addChatLog(ChatFormatting.GRAY + "D: " + mes.toString() + ChatFormatting.RESET);
		}
	}

	public static void info(String str) {
		logger.info(str);
		addChatLog(ChatFormatting.AQUA + "I: " + str + ChatFormatting.RESET);
	}

	public static void warn(String str) {
		logger.warn(str);
		addChatLog(ChatFormatting.YELLOW + "W: " + str + ChatFormatting.RESET);
	}

	public static void error(String str) {
		logger.error(str);
		addChatLog(ChatFormatting.RED + "E: " + str + ChatFormatting.RESET);
	}

	private static void addChatLog(String str) {
		if(Config.GLOBAL == null) {
			return;
		}
		// Chat output needs both init(true) and logInChat; after init(false), mc stays null, so
		// addChatMsg would skip the message anyway.
		if(clientSide && Config.GLOBAL.logInChat) {
			addChatMsg(str);
		}
	}

	public static void addChatMsg(String str) {
		if(mc != null && mc.f_91065_ != null) {
			mc.f_91065_.m_93076_().m_93785_(new TextComponent(str));
		}
	}

}
