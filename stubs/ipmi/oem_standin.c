/*
 * STAND-IN for the OEM commands of a server's management controller (a device), loaded into
 * Debian's ipmi_sim with: loadlib "oem_standin.so" "options". It answers the raw commands this
 * project sends, in the layouts its parsers read. Options, separated by spaces:
 *   encrypt      the vmm flag says "encrypted" (default: not encrypted)
 *   vmmport=N    the VMM port it reports (default 18208)
 */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <OpenIPMI/serv.h>
#include <OpenIPMI/mcserv.h>

#define NETFN_OEM 0x30

static int vmm_encrypt = 0;
static unsigned int vmm_port = 18208;
static unsigned char key_data[64];

static int is_iana(msg_t *msg)
{
    return msg->len >= 4 && msg->data[0] == 0xdb && msg->data[1] == 0x07 && msg->data[2] == 0x00;
}

static void answer(unsigned char *rdata, unsigned int *rdata_len, const unsigned char *data, unsigned int len)
{
    rdata[0] = 0;
    memcpy(rdata + 1, data, len);
    *rdata_len = len + 1;
}

static void invalid(unsigned char *rdata, unsigned int *rdata_len)
{
    rdata[0] = 0xcc; /* invalid data field in request */
    *rdata_len = 1;
}

/* 0x94: db 07 00 0x20 ... reads the vmm flag; db 07 00 0x21 0x06 more offset length data... sets the key */
static void handle_vmm(lmc_data_t *mc, msg_t *msg, unsigned char *rdata, unsigned int *rdata_len, void *cb_data)
{
    unsigned char rsp[5] = { 0xdb, 0x07, 0x00, 0x00, 0x00 };
    unsigned int offset, length, i;

    if (!is_iana(msg)) {
        invalid(rdata, rdata_len);
    } else if (msg->data[3] == 0x20) {
        rsp[4] = vmm_encrypt ? 0x01 : 0x00;
        answer(rdata, rdata_len, rsp, 5);
    } else if (msg->data[3] == 0x21 && msg->len >= 8) {
        offset = msg->data[6];
        length = msg->data[7];
        if (offset + length > sizeof(key_data) || msg->len < 8 + length) {
            invalid(rdata, rdata_len);
            return;
        }
        memcpy(key_data + offset, msg->data + 8, length);
        if (msg->data[5] == 0x00) {
            /* last frame: byte 0 is the link type, byte 1 the key length, then the key */
            printf("[ipmi] vmm key (type %u, %u bytes):", key_data[0], key_data[1]);
            for (i = 0; i < 36; i++)
                printf(" %02x", key_data[2 + i]);
            printf("\n");
            fflush(stdout);
        }
        answer(rdata, rdata_len, rsp, 3);
    } else {
        invalid(rdata, rdata_len);
    }
}

/* 0x93: db 07 00 0x38 0x0a|0x0b reads the KVM or VMM port, little-endian in bytes 8 and 9 */
static void handle_port(lmc_data_t *mc, msg_t *msg, unsigned char *rdata, unsigned int *rdata_len, void *cb_data)
{
    unsigned char rsp[10] = { 0xdb, 0x07, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };

    if (!is_iana(msg) || msg->data[3] != 0x38 || msg->len < 5 || msg->data[4] != 0x0b) {
        invalid(rdata, rdata_len);
        return;
    }
    rsp[8] = vmm_port & 0xff;
    rsp[9] = (vmm_port >> 8) & 0xff;
    answer(rdata, rdata_len, rsp, 10);
}

/* 0x91: db 07 00 0x08 reads the health: bytes 3 (minor), 4 and 5 (major) all zero is OK */
static void handle_health(lmc_data_t *mc, msg_t *msg, unsigned char *rdata, unsigned int *rdata_len, void *cb_data)
{
    unsigned char rsp[6] = { 0xdb, 0x07, 0x00, 0x00, 0x00, 0x00 };

    if (!is_iana(msg) || msg->data[3] != 0x08) {
        invalid(rdata, rdata_len);
        return;
    }
    answer(rdata, rdata_len, rsp, 6);
}

/* 0x90: 0x08 0 <6|1|2> 0x00 0x10 reads the BIOS, BMC or CPLD version: 0x80, then the text */
static void handle_version(lmc_data_t *mc, msg_t *msg, unsigned char *rdata, unsigned int *rdata_len, void *cb_data)
{
    unsigned char rsp[17];
    const char *text;

    if (msg->len < 3 || msg->data[0] != 0x08) {
        invalid(rdata, rdata_len);
        return;
    }
    switch (msg->data[2]) {
    case 6: text = "(U47)0.81"; break;
    case 1: text = "2.50"; break;
    case 2: text = "1.05"; break;
    default: invalid(rdata, rdata_len); return;
    }
    rsp[0] = 0x80;
    memcpy(rsp + 1, text, strlen(text));
    answer(rdata, rdata_len, rsp, strlen(text) + 1);
}

int ipmi_sim_module_print_version(sys_data_t *sys, char *options)
{
    printf("OEM stand-in module 1.0\n");
    return 0;
}

int ipmi_sim_module_init(sys_data_t *sys, const char *options)
{
    const char *p;

    if (options) {
        vmm_encrypt = strstr(options, "encrypt") != NULL;
        p = strstr(options, "vmmport=");
        if (p)
            vmm_port = (unsigned int) strtoul(p + 8, NULL, 10);
    }
    ipmi_emu_register_cmd_handler(NETFN_OEM, 0x94, handle_vmm, NULL);
    ipmi_emu_register_cmd_handler(NETFN_OEM, 0x93, handle_port, NULL);
    ipmi_emu_register_cmd_handler(NETFN_OEM, 0x91, handle_health, NULL);
    ipmi_emu_register_cmd_handler(NETFN_OEM, 0x90, handle_version, NULL);
    return 0;
}
