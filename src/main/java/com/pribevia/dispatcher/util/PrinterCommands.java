/*
 * Builds raw ESC/POS byte sequences for a receipt printer: initialisation, line feeds, font size,
 * bold, alignment, italics, cutting, status query and QR codes. Each method returns a new array
 * that the caller writes to the printer in sequence. The three-argument qrCodeBytes chains four QR
 * sub-commands, and the print step only works on data stored before it.
 */
package com.pribevia.dispatcher.util;

import java.io.ByteArrayOutputStream;

/**
 * 
打印命令生成工具
 */
public class PrinterCommands {
	
	//设置打印机
	public static byte[] initPrinter() {
		return new byte[] { 
				0x1B, 0x40,       //初始化
				0x1B, 0x4D, 0x00};//字体设置
	}
	
	//创建新行
	public static byte[] feedLines(int lines) {
		// One LF (0x0A) per line; zero gives an empty array and a negative count throws
		// NegativeArraySizeException.
		byte[] newLine = new byte[lines];
		for(int i =0 ; i < lines; i++) {
			newLine[i] = 0x0A;
		}
		return newLine;
	}
	
	//保存二维码数据
	private static byte[] storeQrData(String data) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			// If encoding throws, the stack trace is printed and the bytes written so far,
			// possibly none, are returned.
			byte[] bytes = data.getBytes("GB18030");
			// The length counts the three bytes cn, fn and m plus the data, sent low byte then
			// high byte; e.g. 10 data bytes give 13 → pl 0x0D, ph 0x00. It is capped at 7092.
			int dataLength = 3 + bytes.length;
			if (dataLength > 7092) {
				dataLength = 7092;
			}

			baos.write(new byte[] { 
					0x1D,       //GS
					0x28, 0x6B, //(k
					(byte)dataLength, (byte)(dataLength >> 8), //pl ph
			 		0x31, 		// cn  => 49
			 		0x50, 		// fn => 80
			 		0x30, 		// m
			 		});
			//添加数据
			for (int i=0; i<bytes.length && i<dataLength; i++) {
				baos.write(bytes[i]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return baos.toByteArray();
	}

	public static byte[] qrCodeBytes(String data, int level) {
		// These four bytes are simply prepended to whatever QrCodeUtils.encodeQrCode returns for
		// the data and level.
		byte[] command = { 0x1D, 0x76, 0x30, 0x00 };
		byte[] qrBmp = QrCodeUtils.encodeQrCode(data, level);

		return QrCodeUtils.concat(command, qrBmp);
	}
	
	//获取打印命令
	public static byte[] qrCodeBytes(String data, int moduleSize, int errorLevel) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			// Module size and error level are set first, then the data is stored, and the print
			// command last prints what was stored.
			baos.write(qrModuleSize(moduleSize));
			baos.write(qrErrorLevel(errorLevel));
			baos.write(storeQrData(data));
			baos.write(qrPrintCommand(true));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return baos.toByteArray();
	}
	
	//QR打印命令
	private static byte[] qrPrintCommand(boolean addNewLine) {
		byte[] printCommand;
				
		// The optional ninth byte is a line feed after the code.
		if (addNewLine) {
			printCommand = new byte[9];
			printCommand[8] = 0x0A;
		} else {
			printCommand = new byte[8];
		}
		printCommand[0] = 0x1D;
		printCommand[1] = 0x28;
		printCommand[2] = 0x6B;
		printCommand[3] = 0x03;
		printCommand[4] = 0x00;
		printCommand[5] = 0x31;
		printCommand[6] = 0x51;
		printCommand[7] = 0x30;
		
		return printCommand;
	}
	//切刀
	public static byte[] cutCommand() {
		return new byte[] { 
				0x1B, 0x69, 0x03 
				};
	}
	
	//字体命令 1- 正常，2- 倍高 ， 3- 倍高倍宽
	public static byte[] fontSize(int fontSize) {
		byte fontSetCommand = 0x00;
		switch(fontSize){
			// Any size other than 1–3 keeps 0x00, the normal size.
			case 1: fontSetCommand = 0x00;
				break;
			case 2: fontSetCommand = 0x01;
				break;
			case 3: fontSetCommand = 0x11;
				break;
		}
		return new byte[] { 0x1D, 0x21, fontSetCommand };
	}
	
	//切刀
	public static byte[] cutCommandAlt() {
		return new byte[] { 
				0x1B, 0x69, 0x00 
				};
	}
	
	//设置二维码模块大小
	private static byte[] qrModuleSize(int moduleSize) {
		// The size is cast to one byte, so values above 255 wrap.
		byte[] moduleSizeCmd = new byte[] { 0x1D, 0x28, 0x6B,
				0x03, 0x00, 0x31, 0x43, (byte) moduleSize };

		return moduleSizeCmd;
	}
	
	//设置加粗命令
	public static byte[] boldOn(){
		return new byte[]{
				0x1B, 0x45, 0x01
		};
	}
	private static byte[] qrErrorLevel(int errorLevel) {
		byte[] qrErrorCmd = new byte[] { 0x1D, 0x28, 0x6B,
				0x03, 0x00, 0x31, 0x45, (byte) (0x30 + errorLevel) };

		return qrErrorCmd;
	}
	//取消加粗命令
	public static byte[] boldOff(){
		return new byte[]{
				0x1B, 0x45, 0x00,
		};
	}
	//设置加粗加二倍命令
	public static byte[] emphasisOn(){
		// Sends the ESC E and ESC G pair, each switched on by its trailing 0x01; emphasisOff sends
		// the same pair with 0x00.
		return new byte[]{
				0x1B, 0x45, 0x01,0x1B, 0x47, 0x01
		};
	}
	//取消加粗命令
	public static byte[] emphasisOff(){
		return new byte[]{
				0x1B, 0x45, 0x00,0x1B, 0x47, 0x00
		};
	}
	//左对齐
	public static byte[] alignLeft(){
		return new byte[]{
				0x1b, 0x61, 0x00
		};
	}
	//居中
	public static byte[] alignCenter(){
		return new byte[]{
				0x1b, 0x61, 0x01
		};
	}
	//右对齐
	public static byte[] alignRight(){
		return new byte[]{
				0x1b, 0x61, 0x02
		};
	}
	//设置斜体
	public static byte[] italicOn(){
		return new byte[]{
				0x1B, 0x34
		};
	}
	//取消斜体
	public static byte[] italicOff(){
		return new byte[]{
				0x1B, 0x35
		};
	}
	//查询打印机状态 (DLE EOT 1)
	public static byte[] queryStatus(){
		return new byte[]{
				0x10, 0x04, 0x01
		};
	}

}
