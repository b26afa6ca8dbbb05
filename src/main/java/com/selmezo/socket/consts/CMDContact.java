/*
 * Holds shell command strings that read or rewrite network, Wi-Fi and server-list configuration
 * files, read gateway files, and run power and channel tools. Templates with %s, %d, %02X or %08X
 * take values through String.format-style formatting. For example, GATEWAY formatted with 2
 * becomes "cat /root/mmu/gateway2.txt".
 */
package com.selmezo.socket.consts;

/**
 * 指令
 */
public final class CMDContact {

  public static final String VIEW_VERSION = "cat /root/mmu/mmu.cfg";
  public static final String TIME_ZONE = "cat /root/mmu/time_zone";
  public static final String NET_INFO = "cat /etc/net.conf";
  public static final String NET2_INFO = "cat /configs/net.conf";
  public static final String NET_TYPE_INFO1 = "cat /etc/nettype.conf";
  public static final String NET_TYPE_INFO2 = "cat /configs/nettype.conf";
  public static final String WIFI_INFO = "cat /etc/wpa_supplicant.conf";
  public static final String GATEWAY = "cat /root/mmu/gateway%d.txt";
  public static final String GATEWAY_INFO = "cat /tmp/gatewayinfo%d.txt";
  public static final String RS485_ADDR = "cat /root/mmu/addr.conf";
  public static final String REMOVE_GATEWAY = "rm -rf /root/mmu/gateway*.txt";
  public static final String PLC_UNNET = "plc_get dis 0xff";

  /**
   * The single > truncates the file, and WRITE_NET2 and WRITE_NET3 append with >>, so they must
   * run in the order 1, 2, 3. The same holds for WRITE_NET21, WRITE_NET22 and WRITE_NET23 on
   * /configs/net.conf. Each command ends with &&sync, so sync runs only if the write succeeded.
   */
  public static final String WRITE_NET1 = "touch /etc/net.conf;echo -e \"IPADDR=%s\" > /etc/net.conf&&sync";
  /**
   * The Java \n becomes a real newline inside the quoted echo argument, so each setting lands on
   * its own line.
   */
  public static final String WRITE_NET2 = "echo -e \"NETMASK=%s\nGATEWAY=%s\" >> /etc/net.conf&&sync";
  public static final String WRITE_NET21 = "touch /configs/net.conf;echo -e \"IPADDR=%s\" > /configs/net.conf&&sync";
  public static final String WRITE_NET22 = "echo -e \"NETMASK=%s\nGATEWAY=%s\" >> /configs/net.conf&&sync";
  public static final String WRITE_NET3 = "echo -e \"MAC=%s\nDHCP=%d\" >> /etc/net.conf&&sync";
  public static final String WRITE_NET23 = "echo -e \"MAC=%s\nDHCP=%d\" >> /configs/net.conf&&sync";
  public static final String WRITE_NET_TYPE1 = "touch /etc/nettype.conf;echo -e \"CDMAUSE=0\nNETTYPE=%d\" > /etc/nettype.conf&&sync";
  public static final String WRITE_NET_TYPE2 = "touch /configs/nettype.conf;echo -e \"CDMAUSE=0\nNETTYPE=%d\" > /configs/nettype.conf&&sync";
  /**
   * Overwrites the file, then WRITE_WIFI2 opens the network block and WRITE_WIFI3 closes its
   * brace, so all three must run in order.
   */
  public static final String WRITE_WIFI1 = "touch /etc/wpa_supplicant.conf;echo -e \"ctrl_interface=/var/run/wpa_supplicant\nap_scan=1\" > /etc/wpa_supplicant.conf&&sync";
  public static final String WRITE_WIFI2 = "echo -e \"network={\n\tssid=\\\"acme-s\\\"\n\tscan_ssid=1\n\tkey_mgmt=WPA-PSK\n\tproto=RSN\" >> /etc/wpa_supplicant.conf&&sync";
  public static final String WRITE_WIFI3 = "echo -e \"\tpairwise=CCMP TKIP\n\tgroup=CCMP TKIP\n\tpsk=\\\"YOUR_WIFI_PSK\\\"\n}\" >> /etc/wpa_supplicant.conf&&sync";
  /**
   * Formatted with 5 and 16, this gives "upgradeswarm -s 0x05 0x01 0x00000010".
   */
  public static final String CHANGE_CHANNEL = "upgradeswarm -s 0x%02X 0x01 0x%08X";

  /**
   * Replaces every quoted ssid and psk value in place, so the file must already hold ssid="..."
   * and psk="..." lines, as WRITE_WIFI2 and WRITE_WIFI3 write them.
   */
  public static final String CONFIG_WIFI = "sed -i 's/ssid=\".*\"/ssid=\"%s\"/g;s/psk=\".*\"/psk=\"%s\"/g' /etc/wpa_supplicant.conf&&sync";
  /**
   * 初始化写入平台地址
   */
  public static final String INIT_SERVER_LIST = "touch /configs/server_list.txt;echo -e \"platform.acme.example:9100\" > /configs/server_list.txt&&sync";

  public static final String POWER_OFF = "poweroffhoneybee -f 0 0x01 0xffffffff";
  public static final String POWER_ON = "poweroffhoneybee -n 0 0x01 0xffffffff";

  public static final CMDContact INSTANCE = new CMDContact();

  private CMDContact() {
  }

}
