// Stand-in for the car's Bluetooth box (a device), for BleManager to find, connect to and write
// to. It advertises its name and device code, offers the GATT services the app looks up, checks
// the AES-encrypted authentication frame, and answers each car command with the frame the app's
// parsers read, keeping the car's state (the order it serves, taken, locked, returned). Like a
// box's own mobile uplink, it reports what it did to the backend that the dk.server setting names
// (box/report.ashx: its MAC without colons, the order, its code, 1 taken / opened, 2 locked,
// 4 returned). Put a box in NEARBY to bring it into radio range.
package com.github.ixreno.blelibrary;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.github.ixreno.blelibrary.utils.AesUtils;
import com.github.ixreno.blelibrary.utils.HexUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class CarBox {

    /** the boxes in radio range */
    public static final List<CarBox> NEARBY = new CopyOnWriteArrayList<>();

    private static final UUID GAP_SERVICE = UUID.fromString("00001800-0000-1000-8000-00805f9b34fb");
    private static final UUID GATT_SERVICE = UUID.fromString("00001801-0000-1000-8000-00805f9b34fb");
    private static final UUID UART_SERVICE = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    private static final UUID UART_RX = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    private static final UUID UART_TX = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    private static final UUID AUTH_SERVICE = UUID.fromString("0000abcd-1212-efde-1523-785fef13d123");
    private static final UUID AUTH_CHAR = UUID.fromString("0000beef-1212-efde-1523-785fef13d123");
    private static final UUID PING_CHAR = UUID.fromString("0000bedd-1212-efde-1523-785fef13d123");

    private final String address;
    private final String name;
    private final byte[] deviceCode;
    private final String aesKey;
    private boolean authenticated;
    private int orderNo;
    private int authCode;
    private boolean taken;
    private boolean locked = true;
    private boolean returned;

    /**
     * @param address    MAC address, "AA:BB:CC:DD:EE:FF"
     * @param deviceCode 8 hex digits, advertised in the scan record and expected in the
     *                   authentication frame. Neither may hold a 00 byte: the app cuts the scan
     *                   record at its first "0000".
     * @param aesKey     the key text of the authentication frame's AES encryption
     */
    public CarBox(String address, String name, String deviceCode, String aesKey) {
        this.address = address;
        this.name = name;
        this.deviceCode = HexUtils.decodeHex(deviceCode.toCharArray());
        this.aesKey = aesKey;
    }

    /** The order the car is booked for; the car waits to be taken under it. */
    public synchronized void assignOrder(int orderNo, int authCode) {
        this.orderNo = orderNo;
        this.authCode = authCode;
        taken = false;
        returned = false;
    }

    public String getAddress() {
        return address;
    }

    public int getRssi() {
        // A fixed strength; a real scan reports the measured signal, which varies with distance.
        return -60;
    }

    /**
     * Advertising data and scan response, 62 bytes: flags, Tx power, manufacturer data (test
     * company id FFFF, MAC address, protocol version, device code at bytes 17 to 20), complete
     * local name, zero padding.
     */
    public byte[] scanRecord() {
        byte[] nameBytes = name.getBytes(StandardCharsets.US_ASCII);
        byte[] record = new byte[62];
        byte[] head = {0x02, 0x01, 0x06, 0x02, 0x0A, 0x04, 0x0E, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF};
        System.arraycopy(head, 0, record, 0, head.length);
        System.arraycopy(HexUtils.decodeHex(address.replace(":", "").toCharArray()), 0, record, 10, 6);
        record[16] = 0x01;
        System.arraycopy(deviceCode, 0, record, 17, 4);
        record[21] = (byte) (nameBytes.length + 1);
        record[22] = 0x09;
        System.arraycopy(nameBytes, 0, record, 23, Math.min(nameBytes.length, 62 - 23));
        return record;
    }

    /** the device as this phone's Bluetooth stack knows it */
    BluetoothDevice device(BluetoothAdapter adapter) {
        BluetoothDevice device = adapter.getRemoteDevice(address);
        tellPlatform(device, name, null);
        return device;
    }

    synchronized void onConnect() {
        authenticated = false;
    }

    /**
     * The GATT services the box offers on this connection, in the order a discovery lists them.
     */
    List<BluetoothGattService> offer(BluetoothGatt gatt) {
        List<BluetoothGattService> services = Arrays.asList(
                new BluetoothGattService(GAP_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY),
                new BluetoothGattService(GATT_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY),
                service(UART_SERVICE, UART_TX, UART_RX),
                service(AUTH_SERVICE, AUTH_CHAR, PING_CHAR));
        tellPlatform(gatt, null, services);
        return services;
    }

    private static BluetoothGattService service(UUID uuid, UUID first, UUID second) {
        BluetoothGattService service = new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        int properties = BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY;
        service.addCharacteristic(new BluetoothGattCharacteristic(first, properties, BluetoothGattCharacteristic.PERMISSION_WRITE));
        service.addCharacteristic(new BluetoothGattCharacteristic(second, properties, BluetoothGattCharacteristic.PERMISSION_WRITE));
        return service;
    }

    /** the characteristic the box answers a write on */
    static UUID answerCharacteristic(UUID written) {
        return UART_RX.equals(written) ? UART_TX : written;
    }

    /**
     * A write from the phone; returns the box's answer, or null when it sends none.
     */
    synchronized byte[] write(UUID characteristic, byte[] v) {
        if (AUTH_CHAR.equals(characteristic)) {
            return authenticate(v);
        }
        if (!UART_RX.equals(characteristic) || !authenticated || v.length < 16 || v[0] != 0x51) {
            return null;
        }
        if (v[1] == 0x50 && v.length == 16 && (v[2] == 0x47 || v[2] == 0x48)) {
            int order = toInt(v[7], v[8], v[9], v[10]);
            boolean codeOk = toInt((byte) 0, v[11], v[12], v[13]) == (authCode & 0xFFFFFF);
            return v[2] == 0x47 ? takeCar(order, codeOk, v[2]) : returnCar(order, codeOk, v[2]);
        }
        if (v[1] == 0x14 && v.length == 20 && v[2] == (byte) 0x80 && v[3] == 0x10 && v[16] == (byte) 0xFF) {
            int order = toInt(v[9], v[10], v[11], v[12]);
            boolean codeOk = toInt((byte) 0, v[13], v[14], v[15]) == (authCode & 0xFFFFFF);
            return doors(order, codeOk, v[4] == 0x12, v);
        }
        return null;
    }

    /** 19 bytes: 51 13 11 and AES(timestamp, device code, six zero bytes); answer byte 3: 1 accepted, 2 refused, 0 unreadable */
    private byte[] authenticate(byte[] v) {
        byte result = 0;
        if (v.length == 19 && v[0] == 0x51 && v[1] == 0x13 && v[2] == 0x11) {
            byte[] plain = AesUtils.decrypt(Arrays.copyOfRange(v, 3, 19), aesKey);
            authenticated = Arrays.equals(Arrays.copyOfRange(plain, 6, 10), deviceCode)
                    && Arrays.equals(Arrays.copyOfRange(plain, 10, 16), new byte[6]);
            result = (byte) (authenticated ? 1 : 2);
        }
        return new byte[]{0x51, 0x04, 0x11, result};
    }

    /** error bits: 1 wrong order, 2 taken already, 3 no order, 4 order over, 5 wrong code */
    private byte[] takeCar(int order, boolean codeOk, byte command) {
        int errors = 0;
        if (order == 0) {
            errors |= 1 << 3;
        } else if (order != orderNo) {
            errors |= 1 << 1;
        }
        if (!codeOk) {
            errors |= 1 << 5;
        }
        if (order == orderNo && returned) {
            errors |= 1 << 4;
        } else if (order == orderNo && taken) {
            errors |= 1 << 2;
        }
        if (errors == 0) {
            taken = true;
            report(1);
        }
        return new byte[]{0x51, 0x0B, command, 0, 0, 0, 0, 0, (byte) errors, 0, 0};
    }

    /** error bits: 0 doors not locked, 3 wrong order, 4 no order, 5 wrong code */
    private byte[] returnCar(int order, boolean codeOk, byte command) {
        int errors = 0;
        if (order == 0) {
            errors |= 1 << 4;
        } else if (order != orderNo || !taken) {
            errors |= 1 << 3;
        }
        if (!codeOk) {
            errors |= 1 << 5;
        }
        if (errors == 0 && !locked) {
            errors |= 1;
        }
        if (errors == 0) {
            taken = false;
            returned = true;
            report(4);
        }
        return new byte[]{0x51, 0x0B, command, 0, 0, 0, 0, 0, (byte) errors, 0, 0};
    }

    /** open (byte 4 = 00) or lock (byte 4 = 12); answer byte 6: 0 done, 10 wrong order, 11 wrong code, 12 car not taken */
    private byte[] doors(int order, boolean codeOk, boolean lock, byte[] v) {
        byte status;
        if (order != orderNo) {
            status = 10;
        } else if (!codeOk) {
            status = 11;
        } else if (!taken) {
            status = 12;
        } else {
            status = 0;
            locked = lock;
            report(lock ? 2 : 1);
        }
        return new byte[]{0x51, 0x09, v[2], v[4], 0, v[16], status, 0, 0};
    }

    /** Sends the report off the caller's thread; without the setting or a reachable backend, none arrives. */
    private void report(int type) {
        String server = System.getProperty("dk.server");
        if (server == null) {
            return;
        }
        String url = server + "/box/report.ashx?mac=" + address.replace(":", "") + "&orderId=" + orderNo + "&authCode=" + authCode + "&type=" + type;
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.getResponseCode();
                connection.disconnect();
            } catch (IOException e) {
                // no uplink
            }
        }).start();
    }

    private static int toInt(byte b0, byte b1, byte b2, byte b3) {
        return (b0 & 0xFF) << 24 | (b1 & 0xFF) << 16 | (b2 & 0xFF) << 8 | (b3 & 0xFF);
    }

    /**
     * The box's name and services reach the app through the phone's Bluetooth stack. Under
     * Robolectric that stack is its shadows: the device gets its name there, and the connection's
     * service list gets the services in the order a discovery lists them (Robolectric's own
     * discovery keeps them in a hash set, out of order). Elsewhere this does nothing.
     */
    @SuppressWarnings("unchecked")
    private static void tellPlatform(Object target, String name, List<BluetoothGattService> services) {
        try {
            Object shadow = Class.forName("org.robolectric.shadow.api.Shadow")
                    .getMethod("extract", Object.class).invoke(null, target);
            if (name != null) {
                shadow.getClass().getMethod("setName", String.class).invoke(shadow, name);
            }
            if (services != null) {
                Field list = shadow.getClass().getDeclaredField("services");
                list.setAccessible(true);
                ((List<BluetoothGattService>) list.get(shadow)).addAll(services);
            }
        } catch (ReflectiveOperationException e) {
            // not under Robolectric
        }
    }
}
