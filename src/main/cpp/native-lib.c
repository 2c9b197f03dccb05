/*
 * libnative-lib: the two checks AppApplication runs at the end of onCreate. The build compiles it
 * with gcc for the JVM that hosts the app (see pom.xml); on a device it is the same source.
 */
#include <jni.h>
#include <arpa/inet.h>
#include <netinet/in.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <unistd.h>

#define FRIDA_SERVER_PORT 27042

/* Leaves the process when a debugger is attached: /proc/self/status names the tracer's pid. */
JNIEXPORT void JNICALL Java_com_eltano_app_tax_AppApplication_antidebug(JNIEnv *env, jobject thiz) {
    char line[256];
    FILE *status = fopen("/proc/self/status", "r");
    if (status == NULL) {
        return;
    }
    while (fgets(line, sizeof(line), status) != NULL) {
        if (strncmp(line, "TracerPid:", 10) == 0) {
            int tracer = atoi(line + 10);
            fclose(status);
            if (tracer != 0) {
                _exit(0);
            }
            return;
        }
    }
    fclose(status);
}

/* Leaves the process when a frida-server answers on its default port on this device. */
JNIEXPORT void JNICALL Java_com_eltano_app_tax_AppApplication_checkFridaByPort(JNIEnv *env, jobject thiz) {
    struct sockaddr_in addr;
    int fd = socket(AF_INET, SOCK_STREAM, 0);
    if (fd < 0) {
        return;
    }
    memset(&addr, 0, sizeof(addr));
    addr.sin_family = AF_INET;
    addr.sin_port = htons(FRIDA_SERVER_PORT);
    addr.sin_addr.s_addr = htonl(INADDR_LOOPBACK);
    int found = connect(fd, (struct sockaddr *) &addr, sizeof(addr)) == 0;
    close(fd);
    if (found) {
        _exit(0);
    }
}
